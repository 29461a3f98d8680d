package unnamed;

/** The logging facade under another name. */
public class ErrorLog extends Logger2 {
}
