/*
 * Lets the user pick a file and sends its raw bytes over TCP to port 9100 of the destination
 * address, with a modal progress dialog and a Cancel button shown during the transfer. openFile
 * shows the chooser, refuses files with the blf extension and passes the file to sendDataFile.
 * sendDataFile builds a SendProgress dialog and a SendData thread, starts the thread when the
 * dialog opens, and waits in the modal show. The worker thread and the Cancel button record the
 * outcome in errType and isSendComplete. After the dialog is disposed, show returns and
 * sendDataFile chooses the alert from those two fields.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * ファイル送信機能
 */
public class SendFile {
    //***********************************************************************
    //  定数、変数
    //***********************************************************************
    Component   parent;                 //  送信する親窓
    /**
     * Built once in the constructor and reused, so the chooser keeps its current folder and
     * selected filter between calls to openFile.
     */
    JFileChooser choose;                //  ファイル選択画面
    ExampleFileFilter prnFilter;
    
    String      destination;            //  送信先
    String      destNodeName;           //  送信先のノード名
    
    /**
     * Static, so every SendFile instance shares one value. It is not cleared when a send starts,
     * and the worker thread, the Cancel handler and sendDataFile all write it.
     */
    static int errType = 0;             //  エラー種別   0:初期値   1:正常終了  2:ファイル形式エラー  3:タイムアウト   4:その他エラー   5:ファイルエラー
    
    /**
     * Set by a finished transfer or by Cancel, and cleared when a send starts. It is checked with
     * errType 4 to decide whether to show an alert.
     */
    boolean isSendComplete = false;     //  送信完了ステータス
    
    //***********************************************************************
    //  initialize
    //***********************************************************************
    public SendFile(String add, String nodeName){
    	destination = add;
        destNodeName = nodeName;
        
        //  ファイル選択ウィンドウ作成
        choose = new JFileChooser();
        prnFilter = new ExampleFileFilter( "prn", MyUtility.getString("send_filetype_Key"));
        // The prn filter is preselected, but the accept-all filter stays available, so files with
        // other extensions can still be chosen and sent.
        choose.setAcceptAllFileFilterUsed(true);
        choose.addChoosableFileFilter(prnFilter);
        choose.setFileFilter(prnFilter);
        choose.setMultiSelectionEnabled(false);
        choose.setApproveButtonText(MyUtility.getString("send_button_Key"));
        choose.setDialogTitle(MyUtility.getString("send_title_Key"));
    }
    /**********************************************************************
    * ファイルを開くウィンドウ
    **********************************************************************/
    void openFile(Component open){
        // parent must be a Frame, because sendDataFile and showAlert both cast it to Frame to own
        // their dialogs.
        parent = open;
        //  "ファイルを開く"ウィンドウ
        int returnVal = choose.showOpenDialog(parent);
        //  開く処理
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            //  BLFファイルはエラーで返す
            File file = choose.getSelectedFile();
            // Only an extension equal to "blf" is refused, with errType 2 and an alert; any other
            // extension, or none, goes on to sendDataFile.
            String ext = prnFilter.getExtension(file);
            if (ext != null) {
                if(ext.equals("blf")){
                    errType = 2;
                    showAlert(errType);
                    return;
                }
            }
            if(MyUtility.debug == 1)
                System.out.println("Opening: " + file.getName() + ".");
            // For a readable file, this returns only after the transfer dialog has closed and any
            // alert has been dismissed.
            sendDataFile(file);
        }else {
            MyUtility.printDebug("Open command cancelled by user.");
        }
    }
    /**********************************************************************
    * 送信
    **********************************************************************/
    void sendDataFile(File file){
        // Cleared before each send, so a completed or cancelled earlier transfer cannot suppress
        // this transfer's alert.
        isSendComplete = false;
        //  ファイルチェック
        if( !file.exists() || !file.canRead() ){
            // A missing or unreadable file skips the transfer, and no progress dialog appears; the
            // alert below reports kind 5.
            errType = 5;
        } else {
            //  初期化
            // Only used for the progress maximum. Files over Integer.MAX_VALUE bytes overflow when
            // cast to int.
            int fs = (int)file.length();
            // Modal, so the show call below blocks this thread until the dialog is disposed,
            // either by the worker at the end of run or by Cancel.
            SendProgress pro = new SendProgress((Frame)parent, MyUtility.getString("send_title_Key"), true);

            //  通信セット
            SendData sd = new SendData(destination, "9100");
            // init stores sd for the Cancel handler and builds the labels. setProgress and setData
            // must run before the thread starts, because run uses sendProgress, fileName and size.
            pro.init(sd, file.getAbsolutePath(), destination, destNodeName);
            sd.setProgress(pro);
            sd.setData(file.getAbsolutePath(), fs);
            //  送信開始
            // Started once the dialog is open, so that the thread never changes the dialog while
            // show() is still building it.
            pro.addWindowListener(new WindowAdapter() {
                public void windowOpened(WindowEvent e) {
                    sd.start();
                }
            });
            //  ダイアログ表示
            pro.requestFocusInWindow();
            // When this returns, either the worker has finished or Cancel was pressed, and errType
            // holds the outcome.
            pro.show();
        }
        // Only the pair set by Cancel, isSendComplete true with errType 4, suppresses the alert. A
        // failed connection other than a timeout leaves isSendComplete false with errType 4, so
        // send_fail_err_Key is shown. A finished transfer sets errType 1, so the completion
        // message is shown.
        if (isSendComplete && (errType == 4)) {
            //  送信完了時、キャンセルが入った場合は通知を行わない
        } else {
            this.showAlert(errType);
        }
    }
    /**********************************************************************
    * アラート表示
    **********************************************************************/
    void showAlert(int kind){
        // Both keys default to the error title, so kind 0 or any unlisted kind shows a warning
        // whose message text is the error title itself.
        String title = "err_title_Key";
        String message = "err_title_Key";
        int kindOf = JOptionPane.WARNING_MESSAGE;
        switch(kind){
            // Only kind 1 changes the title and uses a plain message; kinds 2 to 5 keep the error
            // title and the warning type and swap only the message key.
            case 1  :   //  送信完了
                title = "send_title_Key";
                message = "send_complete_Key";
                kindOf = JOptionPane.PLAIN_MESSAGE;
                break;
            case 2  :   //  BLF形式エラー
                message = "send_file_err_Key";
                break;
            case 3  :   //  タイムアウト
                message = "send_timeout_err_Key";
                break;
            case 4  :   //  送信エラー
                message = "send_fail_err_Key";
                break;
            case 5  :   //  ファイルエラー
                message = "send_fileopen_err_Key";
                break;
            default:
                break;
        }
        //  アラートダイアログ表示
        parent.requestFocusInWindow();
        // The pane is turned into a dialog owned by parent; the dialog from
        // JOptionPane.createDialog is modal, so show blocks until the user dismisses it.
        JOptionPane msgpane = new JOptionPane(MyUtility.getString(message)
                                                , kindOf
                                                , JOptionPane.DEFAULT_OPTION);
        JDialog alert = msgpane.createDialog((Frame)parent
                                    , MyUtility.getString(title));
        alert.show();
        // A new dialog is built for each alert and disposed once show returns.
        alert.dispose();
    }
    /**********************************************************************
    * Print Port(tcp9100)への送信
    **********************************************************************/
    class SendData extends Thread{
        String server;
        String fileName;
        int    port;
        int    size;     //  ファイルサイズ格納
        /**
         * Created inside run but kept in a field, so that stopSend, called by the Cancel handler
         * on the event thread, can close it.
         */
        Socket mySocket;
        SendProgress sendProgress;

        SendData(final String server, String port){
            this.server = server;
            // Integer.parseInt throws NumberFormatException for a non-numeric port; the only
            // caller passes "9100".
            this.port = Integer.parseInt(port);
        }
        /**********************************************************************
        * プログレスバーセット
        **********************************************************************/
        void setProgress(SendProgress sp){
            sendProgress = sp;
        }
        /**********************************************************************
        * ファイル名と容量セット
        **********************************************************************/
        void setData(String file, int fs){
            fileName = file;
            size = fs;
        }
        /**********************************************************************
        * 送信開始
        **********************************************************************/
        public void run(){
            BufferedInputStream in = null;
            try{
                //  接続処理
                mySocket = new Socket();
                InetSocketAddress sockaddr = new InetSocketAddress(server, port);
                // connect waits at most 30000 milliseconds; running out of time throws
                // SocketTimeoutException, which becomes errType 3.
                mySocket.connect(sockaddr, 30000);

                if(MyUtility.debug == 1){
                    System.out.println("Socket was created!");
                    System.out.println("Send to " + server);
                }

                //  バッファークラス作成
                FileInputStream fin = new FileInputStream(fileName);
                in = new BufferedInputStream(fin);

                //  出力クラス作成
                OutputStream netOut = mySocket.getOutputStream();
                // The file stream is opened only after the connection succeeds, so a file that
                // cannot be opened at that point ends as errType 4 rather than 5.
                DataOutputStream out = new DataOutputStream(netOut);

                //  初期化
                byte[] buffer = new byte[1024];

                //  プログレスバー、ステータスセット
                sendProgress.setStatus(MyUtility.getString("send_progress_Key"));
                // Until this point the bar is indeterminate and shows the connecting text; setting
                // the maximum to the file size switches it to a determinate bar starting at 0.
                sendProgress.setProgressMaximumSize(size);
                //  終了まで繰り返し
                int nRead = 0;
                // Each pass writes up to 1024 bytes and adds the count read to the bar: a
                // 2500-byte file goes out as 1024, 1024 and 452 bytes, moving the bar to 1024,
                // 2048 and 2500.
                while (( nRead = in.read(buffer,0,1024)) != -1 ){
                    //  送信
                    out.write(buffer,0,nRead);
                    //  プログレスバー更新
                    sendProgress.setProgressValue(nRead);
                }

                //  送信完了フラグセット
                isSendComplete = true;
                // Reached only after the whole file has been written; errType 1 makes sendDataFile
                // show the completion alert.
                errType = 1;
                if(MyUtility.debug == 1){
                    System.out.println("End SendData!");
                }
            } catch(SocketTimeoutException e3){
                //  タイムアウト
                errType = 3;
            } catch(Exception e){
                //  その他
                errType = 4;
                // Any other exception, such as an unresolvable server or a socket closed by Cancel
                // during a write, has set errType 4.
                if(MyUtility.debug == 1){
                    System.out.println("SendData.run Exception: " + e);
                }
            } finally {
                // Closes the socket and the file on every path.
                stopSend();
                try{
                    // Failures while closing the file are ignored, so they cannot replace the
                    // errType already set.
                    if(in != null) in.close();
                } catch(Exception ex){
                }
            }
            
            //  送信ダイアログ削除
            sendProgress.dispose();
        }

        public void stopSend(){
            // Called from run's finally block and from Cancel, possibly both; the isClosed check
            // makes the second call do nothing. Closing the socket makes a connect or write still
            // blocked in run fail with an exception.
            if((mySocket != null) && (!mySocket.isClosed())){
                try{
                    // Shuts down output before closing so that the data already written is flushed
                    // to the printer side; a socket still connecting is only closed.
                    if(mySocket.isConnected()) mySocket.shutdownOutput();
                    mySocket.close();
                } catch(Exception ex){
                    if(MyUtility.debug == 1){
                        System.out.println("SendData.stopSend Exception: " + ex);
                    }
                }
            }
        }

        /**
         * Closing ds also closes System.out. leng must not be more than the byte length of text.
         */
        public void myDebug(String text, int leng){
            try{
                byte[] bytes = text.getBytes();
                DataOutputStream ds = new DataOutputStream(System.out);
                // Writes the first leng bytes of text, encoded with the platform default charset.
                ds.write(bytes,0,leng);
                ds.close();
            }catch(Exception e){
                System.out.println("Exception: "+e);
            }
        }
    }
    //*******************************************************************
    //  進捗ダイアログ
    //*******************************************************************
    class SendProgress extends Dialog implements ActionListener {
                //  window
        static final int WINDOW_WIDTH   =   200;
        /**
         * Used only to centre the dialog in init; the actual size comes from pack.
         */
        static final int WINDOW_HEIGHT  =   100;

        //  Progress
        JButton cancelButton;                   //  キャンセルボタン
        JProgressBar progressBar;               //  プログレスバー
        JLabel statusText;                      //  転送ステータス表示テキスト

        //  送信情報関連
        private JTextField filepathField;         //  送信ファイルパス表示
        private JLabel filepathLabel;             //  "送信ファイル："
        private JLabel psAddressTitleLabel;       //  "宛先IPアドレス："
        private JLabel psNameTitleLabel;          //  "宛先ノード名："
        private JLabel psAddressLabel;            //  プリントサーバーIP表示
        private JLabel psNameLabel;               //  プリントサーバー名表示

        //  通信スレッド
        SendData sd;

        //  ****************************************************************
        //      送信進捗ダイアログ
        //  ****************************************************************
        public SendProgress(Frame frame, String s, boolean modal) {
            super(frame, s, modal);
            frame.requestFocusInWindow();
        }
        /****************************************************************
        * ダイアログ作成
        ****************************************************************/
        void init(SendData send, String filename, String tmpAdd, String tmpNode){
            //  初期設定
            sd = send;
            //  コンポーネント関連
            Component dialogContent = makeComponent(filename, tmpAdd, tmpNode);
            //  panel作成
            JPanel contentPanel = new JPanel();
            // init must run once before show: it stores the SendData that Cancel stops, adds the
            // content, then centres and packs the dialog.
            contentPanel.setLayout(new BorderLayout());
            contentPanel.add(dialogContent, BorderLayout.CENTER);
            contentPanel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
            //  ダイアログ設定
            this.add(contentPanel);
            //  ウィンドウ関連
            //  ディスプレイの中央にウィンドウを配置する。
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            // On a 1920x1080 screen the corner goes to (960 - 100, 540 - 50) = (860, 490),
            // computed from the constants rather than the packed size.
            this.setLocation(screen.width / 2 - WINDOW_WIDTH / 2, screen.height / 2 - WINDOW_HEIGHT / 2);
            pack();
        }
        /***************************************************************
        * コンポーネント作成
        ***************************************************************/
        private Component makeComponent(String filename, String tmpAdd, String tmpNode){
            // These insets give 5 pixels below the status text and the file label, 10 below each
            // of the first three panels, and none elsewhere.
            final Insets marginNON = new Insets(0, 0, 0, 0);
            final Insets marginDovi = new Insets(0, 0, 5, 0);
            final Insets marginAdrs = new Insets(0, 0, 10, 0);

            //  Progress
                //  キャンセルボタン
            cancelButton = new JButton(MyUtility.getString("cancelKey"));
            cancelButton.setActionCommand("cancel");
            cancelButton.setMnemonic(MyUtility.getMnemonic("cancel_mnemonic_Key"));
            // This dialog is the button's only listener, and actionPerformed treats any event it
            // receives as Cancel.
            cancelButton.addActionListener(this);
                    //  キャンセルボタンセット
            JPanel panelReset = new JPanel();
            GridBagLayout gridbag0 = new GridBagLayout();
            GridBagConstraints c0 = new GridBagConstraints();
            panelReset.setLayout(gridbag0);
            c0.fill = GridBagConstraints.NONE;
            c0.anchor = GridBagConstraints.EAST;
            c0.gridwidth = GridBagConstraints.REMAINDER; //end row
            c0.weightx = 1.0;
            c0.insets = marginDovi;
            gridbag0.setConstraints(cancelButton, c0);
            panelReset.add(cancelButton);
                //  プログレスバー文字列
            statusText = createLabel("send_progress_connecting_Key");
                //  プログレスバー
            progressBar = new JProgressBar();
            // Stays indeterminate until the worker calls setProgressMaximumSize after connecting.
            progressBar.setIndeterminate(true);
            progressBar.setValue(0);
            progressBar.setStringPainted(true);
                    //  プログレスバーセット
            JPanel panelPro = new JPanel();
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            panelPro.setLayout(gridbag);
            c.anchor = GridBagConstraints.WEST;
            c.gridwidth = GridBagConstraints.REMAINDER; //end row
            c.weightx = 1.0;
            c.insets = marginDovi;
            // setConstraints stores a copy of c, so the insets and fill changed afterwards apply
            // only to the progress bar.
            gridbag.setConstraints(statusText, c);     //  ステータス表示
            c.insets = marginNON;
            c.fill = GridBagConstraints.HORIZONTAL;
            gridbag.setConstraints(progressBar, c);   //  プログレスバー
            panelPro.add(statusText);
            panelPro.add(progressBar);
                    
            //  送信ファイル情報
            filepathField = createTextField(25, false);
            filepathLabel = createLabel("send_pathtitle_Key", filepathField);
                    //  送信ファイル関連情報セット
            JPanel panelInfo = new JPanel();
            GridBagLayout gridbag2 = new GridBagLayout();
            GridBagConstraints c2 = new GridBagConstraints();
            panelInfo.setLayout(gridbag2);
            c2.anchor = GridBagConstraints.WEST;
            c2.gridwidth = GridBagConstraints.REMAINDER; //end row
            c2.weightx = 1.0;
            c2.insets = marginDovi;
            gridbag2.setConstraints(filepathLabel, c2);
            c2.insets = marginNON;
            c2.fill = GridBagConstraints.HORIZONTAL;
            gridbag2.setConstraints(filepathField, c2);
            panelInfo.add(filepathLabel);
            panelInfo.add(filepathField);
            
            //  送信する相手情報
            psAddressTitleLabel  = createLabel("ip_label_Key");
            psNameTitleLabel  = createLabel("gene_node_Key");
            // A null key gives an empty label, whose text is then set from tmpAdd and tmpNode.
            psAddressLabel = createLabel(null);
            psNameLabel = createLabel(null);
            psAddressLabel.setText(tmpAdd);
            psNameLabel.setText(tmpNode);
                    //  送信する相手情報セット
            JPanel panelTarget = new JPanel();
            // Two rows of two cells with 5-pixel gaps: the address and node-name titles are on the
            // first row and their values beneath them.
            GridLayout gridLayout = new GridLayout(2, 2, 5, 5);
            panelTarget.setLayout(gridLayout);
            panelTarget.add(psAddressTitleLabel);
            panelTarget.add(psNameTitleLabel);
            panelTarget.add(psAddressLabel);
            panelTarget.add(psNameLabel);
            //  枠線つける
            EmptyBorder border = new EmptyBorder(5, 5, 5, 5);
            panelTarget.setBorder(new CompoundBorder(
                    new TitledBorder(null,MyUtility.getString("send_progress_target_Key"),
                                            TitledBorder.LEFT,TitledBorder.TOP)
                        , border));

                //  全体データセット
            JPanel contentPane = new JPanel();
            GridBagLayout gridbag3 = new GridBagLayout();
            GridBagConstraints c3 = new GridBagConstraints();
            contentPane.setLayout(gridbag3);
            // Each panel ends its own row, so the four panels stack from top to bottom: Cancel,
            // progress, file path, target.
            c3.fill = GridBagConstraints.BOTH;
            c3.weightx = 1.0;
            c3.gridwidth = GridBagConstraints.REMAINDER;
            c3.anchor = GridBagConstraints.WEST;
            // The first three panels get a 10-pixel bottom margin; the target panel at the bottom
            // gets none.
            c3.insets = marginAdrs;     //  上から下にマージンセット
            gridbag3.setConstraints(panelReset, c3);    //  キャンセルボタン
            gridbag3.setConstraints(panelPro, c3);      //  プログレスバー
            gridbag3.setConstraints(panelInfo, c3);      //  送信ファイル関連
            c3.insets = marginNON;
            gridbag3.setConstraints(panelTarget, c3);   //  宛先情報
            contentPane.add(panelReset);
            contentPane.add(panelPro);
            contentPane.add(panelInfo);
            contentPane.add(panelTarget);
            
            //  初期値セット
            filepathField.setText(filename);
            psAddressLabel.setText(tmpAdd);
            psNameLabel.setText(tmpNode);
            return contentPane;
        }
        /*****************************************************************
        * create Label
        *****************************************************************/
        private JLabel createLabel(String textKey) {
            JLabel l = null;
            // A null key yields a label with no text instead of a resource lookup.
            if(textKey == null){
                l = new JLabel();
            }else{
                l = new JLabel(MyUtility.getString(textKey));
            }
            l.setHorizontalAlignment(JLabel.LEFT);
            l.setVerticalAlignment(JLabel.BOTTOM);
            return l;
        }
        /*****************************************************************
        * create Label set textField
        *****************************************************************/
        private JLabel createLabel(String textKey, JTextField tf) {
            JLabel l = createLabel(textKey);
            // setLabelFor ties the label to the text field for accessibility and mnemonic focus.
            l.setLabelFor(tf);
            return l;
        }
        /*****************************************************************
        * create text field
        *****************************************************************/
        private JTextField createTextField(int len, boolean editable) {
            JTextField f = new JTextField(len);
            f.setHorizontalAlignment(JTextField.LEFT);
            // The minimum and maximum sizes are pinned to the preferred size computed from the
            // column count.
            f.setMinimumSize(f.getPreferredSize());
            f.setMaximumSize(f.getPreferredSize());
            f.setEditable(editable);
            return f;
        }
        /****************************************************************
        * 進捗バーの最大値セット
        ****************************************************************/
        public void setProgressMaximumSize(int max){
            // With a maximum of 0, as for an empty file, the bar stays at 0, because the copy loop
            // never calls setProgressValue.
            progressBar.setMaximum(max);
            progressBar.setValue(0);
            progressBar.setIndeterminate(false);
        }
        /****************************************************************
        * 進捗
        ****************************************************************/
        void setProgressValue(int nRead){
            //  既存の値に現在値を足す
            int nVal = progressBar.getValue();
            // Called from the worker after each chunk, so after the last one the value equals the
            // file size, for example 2500 for a 2500-byte file.
            progressBar.setValue(nVal + nRead);
        }
        /****************************************************************
        * ステータス情報セット
        ****************************************************************/
        void setStatus(String text){
            statusText.setText(text);
        }
        /****************************************************************
        * キャンセルイベント 
        ****************************************************************/
        public void actionPerformed(ActionEvent e){
            // Every action event counts as Cancel, since only the cancel button is registered; the
            // status text is updated before the dialog closes.
            setStatus(MyUtility.getString("send_progress_cancel_Key"));
            //  キャンセル時のステータスとして「完了」をセット
            //  送信完了時、キャンセルが入った場合は通知を行わない
            isSendComplete = true;
            errType = 4;
            // end closes the socket, so a blocked connect or write in the worker fails, and then
            // disposes the dialog, which lets the modal show in sendDataFile return.
            end();
        }
        /**********************************************************************
        * 終了
        **********************************************************************/
        void end(){
            sd.stopSend();
            dispose();
        }
    }
}
