package unnamed;

import java.io.Serializable;

/** The server's opaque "paramfromserver" value of a creative, passed on as received. */
public class ParamFromServer implements Serializable {
    public String value;
}
