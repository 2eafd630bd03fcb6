/*
 * Confirms a restore before running it, with ControlDialog building the dialog from the restore
 * title and text keys. OK disposes the dialog and then calls restore on the MyTabbedPane given to
 * setParentTab. Cancel disposes it without touching the tab.
 */
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/***********************************************************************
* リストア確認ダイアログ
***********************************************************************/
class Restore extends ControlDialog implements ActionListener{
    MyTabbedPane myTab;
    public Restore(Dialog parentDialog)  {
        super(parentDialog, MyUtility.getString("cont_restore_title_Key"),
                            MyUtility.getString("cont_restore_txt_Key"));
    }
    /****************************************************************
    * 親タブセット
    ****************************************************************/
    void setParentTab(MyTabbedPane tp){
        // Needed before OK is pressed; with no tab set, myTab is null when restore is called.
        myTab = tp;
    }
    /****************************************************************
    * アクセス処理
    ****************************************************************/
    public void actionPerformed(ActionEvent e){
        String cmd = e.getActionCommand();
        if( cmd.equals(okComm)){
            dispose();
            myTab.restore();
        } else if( cmd.equals(cancelComm)){
            dispose();
        }
    }
}
