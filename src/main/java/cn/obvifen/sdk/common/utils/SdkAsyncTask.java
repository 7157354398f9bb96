/*
 * Runs doInBackground on a fresh thread for each execute call, then posts onPostExecute to the
 * owner activity's UI thread, or calls onCancelled instead when cancel(true) was called before the
 * work ended.
 */
package cn.obvifen.sdk.common.utils;

import android.app.Activity;

public abstract class SdkAsyncTask<T> {
    
    private boolean isCancelled = false;
    private Thread thread = null;
    
    
    public void cancel(boolean isCancelled){
        this.isCancelled = isCancelled;
    }
    
    public void execute(){
        thread = new Thread(new Runnable() {
            
            @Override
            public void run() {
                final T returnValue = doInBackground();
                // Checked only after the work returns, so cancelling never interrupts it, and
                // onCancelled runs on the background thread.
                if (isCancelled){
                    onCancelled();
                } else {
                    // Without an owner activity the result is dropped and no callback runs.
                    if (getOwnerActivity() != null){
                        getOwnerActivity().runOnUiThread(
                                new Runnable(){
                                    public void run() {
                                        onPostExecute(returnValue);
                                    }
                                });
                    }
                }
            }
        });
        thread.start();
    }


    protected abstract T doInBackground();
    protected abstract void onCancelled();
    protected abstract void onPostExecute(T t);
    public abstract Activity getOwnerActivity(); 
}
