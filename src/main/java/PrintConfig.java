/*
 * Asks the user to confirm resetting the print configuration, with ControlDialog building the
 * dialog from the print-config title and text keys. setParentTab must be called before OK is
 * pressed, because OK disposes the dialog and then calls printConfig on that tab; Cancel only
 * disposes.
 */
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/***********************************************************************
* 印刷設定リセット確認ダイアログ
***********************************************************************/
class PrintConfig extends ControlDialog implements ActionListener {
    MyTabbedPane myTab;
    public PrintConfig(Dialog parentDialog)  {
        super(parentDialog, MyUtility.getString("cont_printConfig_title_Key"),
                            MyUtility.getString("cont_printConfig_txt_Key"));
    }
    /****************************************************************
    * 親タブセット
    ****************************************************************/
    void setParentTab(MyTabbedPane tp){
        myTab = tp;
    }
    /****************************************************************
    * アクセス処理
    ****************************************************************/
    public void actionPerformed(ActionEvent e){
        String cmd = e.getActionCommand();
        // The dialog is disposed first, so it is already closed when the tab's printConfig runs.
        if( cmd.equals(okComm)){
            dispose();
            myTab.printConfig();
        } else if( cmd.equals(cancelComm)){
            dispose();
        }
    }
}
