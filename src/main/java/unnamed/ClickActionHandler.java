package unnamed;

/** One step of an ad's click actions; a step that cannot handle the click passes it to the next. */
public abstract class ClickActionHandler {
    public ClickActionHandler nextHandler;

    /** True when this step or a later one handled the click. */
    public abstract boolean handle(String url);

    protected boolean next(String url) {
        return nextHandler != null && nextHandler.handle(url);
    }
}
