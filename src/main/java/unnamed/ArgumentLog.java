package unnamed;

/** The logging facade under another name. */
public class ArgumentLog extends Logger2 {
}
