package unnamed;

import java.util.TimeZone;

/** Time zone for formatting played durations: UTC, so a duration is not shifted by the local zone. */
public class TimeZoneHolder {
    public static final TimeZone TIME_ZONE = TimeZone.getTimeZone("UTC");
}
