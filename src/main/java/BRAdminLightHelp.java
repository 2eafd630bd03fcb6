import java.io.File;

/**
 * Opens the help pages, help/(help_directory)/*.html relative to the working directory, in the
 * browser that OpenHP starts.
 */
public class BRAdminLightHelp {

    void openIndex() {
        open("index.html");
    }

    void openGeneral() {
        open("general.html");
    }

    void openControl() {
        open("control.html");
    }

    void openNetwork() {
        open("network.html");
    }

    private void open(String page) {
        // A relative path, so the pages are found only when the working directory holds help/.
        File file = new File(new File("help", MyUtility.getString("help_directory")), page);
        OpenHP hp = new OpenHP();
        hp.http = "file://";
        hp.open(file.getAbsolutePath());
    }
}
