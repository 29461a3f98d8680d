/*
 * Checks a downloaded creative file on disk, either by comparing its SHA-256 digest against an
 * expected hex hash or by testing its byte length against a limit. Both methods are stateless and
 * return false whenever the path is blank or the file is missing or empty.
 */
package com.huawei.hms.ads.vast.openalliance.ad.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.HexUtils;
import unnamed.Logger2;

public class ValidCreativeUtil {
    private static final String TAG = "ValidCreativeUtil";

    /**
     * Streams the file through SHA-256 and hex-encodes the digest. The result is false for a blank
     * hash, a missing or empty file, or any read or algorithm error, because fileHash then stays
     * null and equalsIgnoreCase(null) is false.
     */
    public static boolean checkHash(String path, String creativeHash) {
        boolean fileHasRead = false;
        File file;
        String fileHash = null;

        if(StringUtils.isBlank(path)) {
            Logger2.log(TAG, "file path is empty");
            return false;
        }
        file = !TextUtils.isEmpty(path) ? new File(path) : null;
        if (file == null || StringUtils.isBlank(creativeHash)) {
            return false;
        }
        if (file.exists() && file.length() > 0) {
            InputStream is = null;
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                is = new FileInputStream(file);
                byte[] data = new byte[8192];
                while (true) {
                    int l = is.read(data);
                    // A read returning -1 at end of stream, or returning 0, ends the loop.
                    if (l <= 0) {
                        break;
                    } else {
                        fileHasRead = true;
                        digest.update(data, 0, l);
                    }
                }
                // an empty read leaves the hash null, so the check fails
                if (fileHasRead) {
                    fileHash = HexUtils.toHexString(digest.digest());
                }
            } catch (FileNotFoundException e) {
                Logger2.log("Sha256Util", "fail to get file sha256");
            } catch (IOException e) {
                Logger2.log("Sha256Util", "fail to get file sha256");
            } catch (NoSuchAlgorithmException e) {
                Logger2.log("Sha256Util", "fail to get file sha256");
            } finally {
                StreamUtil.close(is);
            }
        }
        // Matching ignores case, so the expected hash may use upper- or lower-case hex digits.
        return creativeHash.equalsIgnoreCase(fileHash);
    }

    public static boolean isUnderLimitSize(String path, long limitSize) {
        File file;
        if(StringUtils.isBlank(path)) {
            Logger2.log(TAG, "file path is empty");
            return false;
        }
        file = !TextUtils.isEmpty(path) ? new File(path) : null;
        // An empty file fails even though its length is under any non-negative limit.
        if (file != null && file.exists() && file.length() > 0) {
            // The limit is inclusive: with a limitSize of 1024, a file of exactly 1024 bytes
            // passes and one of 1025 bytes fails.
            return file.length() <= limitSize;
        }
        return false;
    }
}
