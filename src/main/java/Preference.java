/*
 * Shows a modal dialog for editing general preferences, with the editing component built by
 * GeneralPreferences around a MyPreferenceParam and OK and Cancel buttons at the bottom right. The
 * constructor builds and sizes the dialog once, and startTab centres and shows it. OK copies the
 * edited component values into prefParam and passes the general refresh time to the TCPSelecter
 * given at construction, while Cancel only hides. Both buttons hide rather than dispose, so the
 * same instance can be shown again with startTab. Closing the window from its title bar disposes
 * it.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Edit the values of "Preference" menu.
 */
public class Preference extends JDialog{
    //***********************************************************************
    //  定数、変数
    //***********************************************************************
    //  window
    static final int WINDOW_WIDTH   =   400;
    static final int WINDOW_HEIGHT  =   300;

    //  Button有効、無効
    private String okComm = "ok";
    /**
     * okComm and cancelComm are the action commands set on the two buttons, and ButtonsListener
     * compares against them to tell the buttons apart.
     */
    private String cancelComm = "cancel";
    private JButton okButton;
    private JButton cancelButton;

    //  自作クラス
    private GeneralPreferences genePref;            //  一般設定
    /**
     * Shared with genePref: makeComponent reads it when building the editing component, and
     * setComponentParamToPreferenceParam writes the edited values back into it on OK.
     */
    private MyPreferenceParam  prefParam;           //  "Preference"避難場所
    private TCPSelecter tcpSelecter;                 //  "一般設定"タブpublic用

    //  選択中のタブ
    private int selectedPane            =   0;        //  0:一般設定
    
    Preference me;
    
    //***********************************************************************
    //  public method
    //  "Preference"メニュー表示
    //***********************************************************************
    public Preference(Frame topFrame, TCPSelecter tcpSL) {
                //  空ダイアログ呼び出し
        super(topFrame, MyUtility.getString("pref_title_Key"), true);
        // Kept so that OK can push the new refresh time to it.
        tcpSelecter = tcpSL;
        //  クラス初期化
        prefParam = new MyPreferenceParam();
        genePref = new GeneralPreferences();

        //  コンポーネント
        Component dContent = genePref.makeComponent(prefParam);

        //  Button
        ButtonsListener listener = new ButtonsListener();

        //  OK
        okButton = createButton("okKey", listener, okComm);
        // The mnemonic is bound to the Enter key; plain Enter also triggers OK once startTab makes
        // it the root pane's default button.
        okButton.setMnemonic(KeyEvent.VK_ENTER);

        //  CANCEL
        cancelButton = createButton("cancelKey", listener, cancelComm);
        cancelButton.setMnemonic(MyUtility.getMnemonic("cancel_mnemonic_Key"));

        //  ボタンエリア作成
        JPanel buttonPane = new JPanel();
        buttonPane.add(okButton);
        buttonPane.add(cancelButton);

        //  ボタンエリアを右下に表示する設定
        JPanel bottomPane= new JPanel();
        bottomPane.setLayout(new BorderLayout());
        bottomPane.add(buttonPane, BorderLayout.EAST);


        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(dContent, BorderLayout.CENTER);
        contentPanel.add(bottomPane, BorderLayout.SOUTH);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));

        // Closing from the title bar disposes the dialog, unlike OK and Cancel, which only hide
        // it.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }});
            
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        pack();
        // The dialog size is fixed to the packed preferred size.
        this.setSize(this.getPreferredSize());
        me = this;
    }
    /****************************************************************
    * ボタン作成
    ****************************************************************/
    private JButton createButton(String textKey, ActionListener listener,
                                String commandStr) {
        JButton b = new JButton(MyUtility.getString(textKey));
        b.setActionCommand(commandStr);
        b.addActionListener(listener);
        return b;
    }
    //***********************************************************************
    //  ウィンドウ表示
    //***********************************************************************
    public void startTab(){
        //  ディスプレイの中央にウィンドウを配置する。
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centring uses the WINDOW_WIDTH and WINDOW_HEIGHT constants, not the packed size: on a
        // 1920x1080 screen the top-left corner goes to (960 - 200, 540 - 150) = (760, 390).
        setLocation(screen.width / 2 - WINDOW_WIDTH / 2,
            screen.height / 2 - WINDOW_HEIGHT / 2);
        // The dialog is packed again, OK becomes the default button so Enter triggers it, and then
        // the modal dialog is shown, which blocks until OK or Cancel hides it.
        pack();
        //  OK交換キー設定
        getRootPane().setDefaultButton(okButton);
        //  表示
        this.show();
    }
    /**********************************************************************
    * ボタンイベントリスナー
    ***********************************************************************/
    class ButtonsListener implements ActionListener{
        /**
         * OK must copy the component values into prefParam before the refresh time is read from
         * it, or the previous value would be passed to the TCPSelecter.
         */
        public void actionPerformed(ActionEvent e){
            String cmd = e.getActionCommand();
            if( cmd.equals(okComm)){
                //  避難場所に移す
                genePref.setComponentParamToPreferenceParam(prefParam);
                //  データ更新時間をセット
                tcpSelecter.setRefreshTime(prefParam.getGeneralRefreshTime());
                // The dialog is only hidden, so prefParam and the component values stay with this
                // instance for the next startTab.
                hide();
            } else if( cmd.equals(cancelComm)){
                hide();
            }
        }
    }
}
