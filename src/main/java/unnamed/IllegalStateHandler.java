package unnamed;

/** The logging facade under another name. */
public class IllegalStateHandler extends Logger2 {
}
