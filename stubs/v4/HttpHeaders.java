// Stand-in for v4.HttpHeaders, the HTTP helper library's request headers: b puts a header (a later put of
// the same name replaces it).
package v4;

import java.util.LinkedHashMap;

public final class HttpHeaders {
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public void b(String name, String value) {
        headers.put(name, value);
    }
}
