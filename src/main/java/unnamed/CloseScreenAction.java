package unnamed;

final class CloseScreenAction implements Action {
    private GalleryScreen2 controller;

    CloseScreenAction(GalleryScreen2 screenController) {
        controller = screenController;
    }

    public final void run() {
        controller.onSizeChanged();
    }
}
