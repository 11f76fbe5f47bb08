/*
 * Stops any file transfer in both directions, then goes back. The Dialog given to the constructor
 * is not stored.
 */
package unnamed;

/**
 * Cancel of the wait dialog during a file transfer: stops the upload and the download.
 */
final class CancelAction implements Action {

    CancelAction(Dialog owner) {
    }

    public final void run() {
        ChatClient.getInstance().stopFileSend();
        ChatClient.getInstance().stopDownloadState();
        MainCanvas.goBack();
    }
}
