// Stand-in for Glide's Key: an object that identifies cached data and adds itself to a digest.
package app.load;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);
}
