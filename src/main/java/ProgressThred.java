/**
 * 進捗表示
 */
class ProgressThred extends Thread{
    FindDevice fd;
    Thread me;
    FindProgress fp;

    /**********************************************************************
    * パラメータセット
    **********************************************************************/
    void setFD(FindDevice tmpfd, FindProgress tmpfp){
        fd = tmpfd;
        fp = tmpfp;
        this.setName("ShowProgress");
        me = this;
    }

    /**********************************************************************
    * 進捗スタート
    **********************************************************************/
    public void run(){
        // Runs discovery on this thread, so the UI thread stays free to update the progress
        // display.
        fd.discover(fp);
    }

    /**********************************************************************
    * スレッド削除
    **********************************************************************/
    public void destroy(){
        // Overrides Thread.destroy. It only clears the self reference and does not stop discovery.
        me = null;
    }

    /**********************************************************************
    * 進捗表示、更新用
    **********************************************************************/
    void setProgressValue(int i){
        // Sends the update on to fp.
        fp.setProgressValue(i);
    }
}
