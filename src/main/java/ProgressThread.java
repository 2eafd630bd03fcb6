/**
 * 進捗表示
 */
class ProgressThread extends Thread{
    /**
     * Set by setFD, which must be called before start, because run uses fd and fp.
     */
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
        // Runs discovery on this thread rather than the caller's, passing fp as the progress
        // display.
        fd.discover(fp);
    }

    /**********************************************************************
    * スレッド削除
    **********************************************************************/
    public void destroy(){
        // Only clears the self reference; it does not stop discovery.
        me = null;
    }

    /**********************************************************************
    * 進捗表示、更新用
    **********************************************************************/
    void setProgressValue(int i){
        // Forwards the value to fp; if this is called before setFD, it fails because fp is still
        // null.
        fp.setProgressValue(i);
    }
}
