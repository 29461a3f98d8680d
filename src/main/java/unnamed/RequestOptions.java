package unnamed;

/** Per-request ad options; the request infos carry it through to the ad server request. */
public class RequestOptions {
    @Override
    public String toString() {
        return "RequestOptions{}";
    }
}
