/*
 * Answers binder calls from other processes. onTransact checks the transaction code and the
 * interface token, then reads a package name from the parcel. It looks up that package's installer
 * and first install time through the PackageManager, and it writes back the JSON string, or an
 * empty string on failure.
 */
package unnamed;

import android.app.Service;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel-info binder of PpsChannelInfoService. Transaction GET_CHANNEL_INFO takes a package name
 * and answers its install channel as JSON: the installer package and the first install time, or "" for
 * a package that is not installed.
 */
public class ChannelInfoBinder extends Binder {
    public static final String DESCRIPTOR = "com.huawei.hms.flutter.ads.installreferrer.IPpsChannelInfoService";
    /**
     * FIRST_CALL_TRANSACTION is the lowest code open to user transactions.
     */
    public static final int GET_CHANNEL_INFO = FIRST_CALL_TRANSACTION;
    private final Service service;

    public ChannelInfoBinder(Service service) {
        this.service = service;
        attachInterface(null, DESCRIPTOR);
    }

    public String getChannelInfo(String packageName) {
        PackageManager packageManager = service.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            return new JSONObject()
                    .put("packageName", packageName)
                    .put("installerPackageName", packageManager.getInstallerPackageName(packageName))
                    .put("installTimestamp", info.firstInstallTime)
                    .toString();
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException | JSONException e) {
            Logger2.warn("ChannelInfoBinder", "no channel info: " + e.getClass().getSimpleName());
            return "";
        }
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != GET_CHANNEL_INFO) {
            // Other codes get Binder's default handling, which covers standard calls such as
            // interface queries.
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException if the caller wrote a different interface token.
        data.enforceInterface(DESCRIPTOR);
        String info = getChannelInfo(data.readString());
        // The no-exception marker must come before the payload, because a proxy reads it with
        // readException and then readString.
        reply.writeNoException();
        reply.writeString(info);
        return true;
    }
}
