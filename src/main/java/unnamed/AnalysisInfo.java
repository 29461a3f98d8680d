package unnamed;

/** The JSON data of an analysis event. */
public class AnalysisInfo {
    public String data;
}
