package unnamed;

/** Where an impression came from. */
public class ExtraData {
    public String source;
    public Integer impId;
    public String slotId;
}
