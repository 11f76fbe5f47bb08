/*
 * Runs on a chat line's media: returns to the home view, starts downloading the media by id, and
 * records that id as the camera screen's pending target.
 */
package unnamed;

/**
 * Downloads the photo, video or voice attached to a chat line to open it.
 */
final class OpenMediaAction implements Action {

    private ChatText line;

    OpenMediaAction(ChatContent content, ChatText line) {
        this.line = line;
    }

    public final void run() {
        MainCanvas.openHome();
        ChatClient.getInstance().startDownload(line.getMediaItem().getMediaId());
        CameraScreen.pendingTarget = line.getMediaItem().getMediaId();
    }
}
