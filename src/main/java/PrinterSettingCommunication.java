/*
 * Wraps SimpleCommunication's SNMP send and receive for one target printer, described by a DevSet
 * that supplies its IP and MAC. Each exchange gives 0 on success and 1 when getWhatErr reports a
 * device error. It gives -1 on a protocol failure or when the MAC in the reply differs from the
 * target's MAC. The unicast methods address the target directly. The IP-setting method broadcasts
 * instead and, for types other than SET, waits for the reply whose MAC matches.
 */
import java.net.DatagramSocket;

/**
 * SNMP通信・設定界面
 */
public class PrinterSettingCommunication extends SimpleCommunication{
    //--------------------------------------------------------------------
    //  定数、変数
    //--------------------------------------------------------------------
    //  パラメータ用
    protected String targetAddress;             //  対象プリンタアドレス
    /**
     * Kept so that each reply's MAC can be compared with target.getMac().
     */
    protected DevSet target;                    //  対象プリンタ情報

    //===============================================================================
    //  初期化
    //===============================================================================
    public PrinterSettingCommunication(DevSet target) {
        super(target);
        this.target = target;
        // Cached from the DevSet at construction and returned by getTargetIP.
        targetAddress = target.getIP();
    }
    /***************************************************************
    * DeviceSettingで使用したDevSetを返す
    ***************************************************************/
    public DevSet getTarget(){
        return target;
    }
    /***************************************************************
    * 対象IP取得
    ***************************************************************/
    String getTargetIP(){
        return targetAddress;
    }
    //--------------------------------------------------------------------------------------------
    //  共通
    //--------------------------------------------------------------------------------------------
    /*******************************************************************
    * ユニキャストデータ送受信(GETのみ)
    *******************************************************************/
    boolean sendAndRecUniOne_GET(BrSnmpPrinterParam pr){
        // Sends one GET per varbind of pr, each carrying a null MAC varbind plus that varbind, so
        // every reply can be checked against the target's MAC. With an empty varbind list the loop
        // never runs, result stays -1, and false is returned.
        int result = -1;
        BrSnmpParam param = new BrSnmpParam();
        //  パラメータ全取得、MACアドレス重複チェック
        varbind[] tmpV = pr.getVarbinds();

        //  VarBind回す
        for(int i=0; i<tmpV.length; i++){
            //  初期化、変数セット
            param.removeAllParams();
            // The parameters are cleared on each pass, so only the MAC and the current varbind are
            // requested.
            param.setNullVarbind(MyOID.MAC);
            param.setVarbind(tmpV[i]);

            //  プロトコルエラーチェック
            result = sendAndRecUnicast(param, "GET", 2);
            // A protocol failure stops the loop; values that earlier passes already copied into pr
            // stay there.
            if(result != 0){
                result = -1;
                break;
            }
            //  機器エラーチェック
            if(getWhatErr() != 0){
                // A device-side error stops the loop with result 1, which the method also reports
                // as false.
                result = 1;
                break;
            }
            //  MACアドレスチェック
            AsnOctets MACaddr
                    = (AsnOctets)param.getValue(MyOID.MAC);
            String tmpmac = MACaddr.toString();
            // A reply from a device with a different MAC counts as a failure, just like a protocol
            // error.
            if(!target.getMac().equals(tmpmac)){
                result = -1;
                break;
            }
            //  データセット
            pr.copyParams(param);
        }
        boolean boolResult;
        // Only a loop whose last pass left result at 0 gives true; both 1 and -1 give false.
        if(result == 0){
            boolResult = true;
        } else {
            boolResult = false;
        }
        return boolResult;
    }
    /*******************************************************************
    * ユニキャストデータ送受信
    *******************************************************************/
    int sendAndRecUniAll(String type, BrSnmpPrinterParam pr){
        // Sends all of pr's varbinds in one unicast request of the given type and reads the reply
        // back into pr. Returns -1 for a protocol failure, 1 for a device error and 0 otherwise.
        int result = -1;
        this.setType(type);
        int sndResult = sendAndRecUnicast(pr, type, 2);
        //  プロトコルエラーチェック
        if(sndResult != 0){
            result = -1;
        } else if(getWhatErr() != 0){
            //  機器エラーチェック
            result = 1;
        } else {
            result = 0;
            // A SET reply is accepted without a MAC check; only other types reach the comparison
            // below.
            if(type.equals("SET")){
                return result;
            }
            //  MACアドレスチェック
            AsnOctets MACaddr
                    = (AsnOctets)pr.getValue(MyOID.MAC);
            String tmpmac = MACaddr.toString();
            // For a GET, pr must contain the MAC varbind, because its reply value is cast to
            // AsnOctets and compared with the target's MAC; a mismatch turns 0 into -1.
            if(target.getMac().equals(tmpmac)){
                //  MACアドレスが合うのでOK
            } else {
                //  MACアドレスが合わないのでエラー
                result = -1;
            }
        }
        return result;
    }
    /*******************************************************************
    * IP設定用ブロードキャストデータ送受信
    *******************************************************************/
    int sendAndRecBroadAll_forSetIP(String type, BrSnmpPrinterParam pr){
        //  Socketが空の時エラーを返すのでエラー格納の変数としても使う
        int sndResult = -1;
        DatagramSocket socket = null;
        this.setType(type);
        // The target's MAC is added to the request as the BRMAC varbind, alongside the varbinds
        // already in pr.
        pr.setVarbind(MyOID.BRMAC
                        , target.getValue(MyOID.MAC));
        //  IP設定用なのでbroadcast固定
        String sendAdd = BROADCAST_ADDRESS;
        try {
            socket = new DatagramSocket();
            byte[] tmppack;
            tmppack = encReqPacket(pr.getVarbinds());
            //  ログ
            if(MyUtility.debug == 1){
                System.out.println("Send Data to " + sendAdd + " : ");
                pr.printParams();
                System.out.println("End Send Data");
            }
            //  送信
            socket.setBroadcast(true);
            // Broadcast must be enabled on the socket before anything is sent to the broadcast
            // address.
            send(socket, sendAdd, tmppack);
            setTimeout(30);

            // Reads up to 256 replies and skips null results. For types other than SET, replies
            // whose MAC differs from the target's are ignored and the loop keeps waiting. If no
            // reply qualifies, the loop ends and -1 is returned.
            for(int i=0; i< 256; i++){
                //  受信
                varbind[] tmpvbind = receive(socket);
                if(tmpvbind != null){
                    setResponseToParam(tmpvbind, pr);
                    //  ログ
                    if(MyUtility.debug == 1){
                        System.out.println("Break reeceive Loop : " + i);
                    }
                    // For SET, the first non-null reply decides the result without a MAC check: 1
                    // if the device reported an error, otherwise 0.
                    if(type.equals("SET")){
                        if(getWhatErr() != 0){
                            sndResult = 1;
                        } else {
                            sndResult = 0;
                        }
                        return sndResult;
                    } else {
                        //  MACアドレスチェック
                        AsnOctets MACaddr
                                =(AsnOctets)pr
                                .getValue(MyOID.MAC);
                        String tmpmac = MACaddr.toString();
                        if(target.getMac().equals(tmpmac)){
                            if(getWhatErr() != 0){
                                sndResult = 1;
                            } else {
                                sndResult = 0;
                            }
                            return sndResult;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // sndResult is still -1 here, because every success path returns directly; the finally
            // block closes the socket even on this return.
            ex.printStackTrace();
            return sndResult;
        } finally {
            // If the socket failed to open, socket is null.
            if(socket != null && !socket.isClosed()){
                socket.close();
            }
        }
        return sndResult;
    }
}
