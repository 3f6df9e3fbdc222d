/*
 * Serves several unrelated roles, picked by the constructor and kept in type. delegate and state
 * hold different objects for each role. Type 3 parses a layout description XML into states and
 * constraint sets, and type 2 merges window insets across a view's children. Type 6 passes data
 * fetcher results on to its source only while that source still holds the same load data. Types 7
 * and 8 work together for bitmap pooling: a type 7 strategy builds width, height and config keys
 * from a key pool, and stores bitmaps in a type 8 map that keeps groups of values in a circular
 * list ordered by recent use.
 */
package app.adb;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.y0_2;

import app.archive.MessageDispatcher;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import k0.f2_2;
import k0.x0_2;

import okhttp3.Call;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Each interface method belongs to one role only. The casts on delegate and state throw
 * ClassCastException when a method is called on an instance built for another type.
 */
public final class ConfigHolder implements k0.w_2, com.bumptech.glide.load.data.DataCallback, z1.LruPoolStrategy {
    /**
     * Set once by a constructor. Only toString reads it directly, to choose between the type 7 and
     * type 8 formats.
     */
    public final int type;

    /**
     * Depends on the role: the view group for type 2, the call for type 4, the source for type 6,
     * a type 8 map for type 7, and the key-to-group HashMap for type 8. Type 3 keeps its
     * constraint sets here, and types 1 and 5 keep a MessageDispatcher or a HashMap.
     */
    public Object delegate;

    /**
     * Depends on the role: a reused Rect for type 2, the load data for type 6, the key pool for
     * type 7, and the sentinel head of the circular list for type 8. Type 3 keeps its states here,
     * in a SparseArray.
     */
    public Object state;

    /**
     * Type 2: the inset listener. The Rect is reused on every call to f, so f must not run for two
     * views at once.
     */
    public ConfigHolder(t1.g c) {
        type = 2;
        delegate = c;
        state = new Rect();
    }

    /**
     * Builds a type 4 instance holding the call. That constructor leaves state null, and only
     * delegate is filled in here.
     */
    public static ConfigHolder wrapCall(Call call, Response response) {
        ConfigHolder c = new ConfigHolder(4);
        c.delegate = call;
        return c;
    }

    /**
     * Type 6: e and h compare the source's current load data by identity against the loadData
     * stored here.
     */
    public ConfigHolder(y1.c0_2 c, c2.r_2 loadData) {
        type = 6;
        delegate = c;
        state = loadData;
    }

    /**
     * Type 3: reads the XML resource with the given id. state maps each State's id (layoutState.b)
     * to its y0_2, and delegate maps constraint-set ids to v.n_2.
     */
    public ConfigHolder(Context context, int id) {
        type = 3;
        state = new SparseArray();
        delegate = new SparseArray();

        try {
            XmlResourceParser parser = context.getResources().getXml(id);

            int eventType = parser.getEventType();
            y0_2 layoutState = null;

            // The value 1 is XmlPullParser.END_DOCUMENT, so the loop reads the whole resource.
            while ((eventType != 1)) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        parser.getName();
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        // 65535 marks a tag that matched no name. StateSet keeps that value, and
                        // layoutDescription's 0 matches no case below, so both tags pass without
                        // any action.
                        char c = 65535;

                        switch (tagName) {
                            case "layoutDescription":
                                c = 0;
                                break;
                            case "StateSet":
                                break;
                            case "State":
                                c = 2;
                                break;
                            case "ConstraintSet":
                                c = 4;
                                break;
                            case "Variant":
                                c = 3;
                                break;
                        }

                        switch(c) {
                            case 4:
                                // When the tag has an id, parseStates advances this same parser to
                                // the ConstraintSet end tag. The next() below then carries on
                                // after that end tag.
                                parseStates(context, parser);
                                break;
                            case 3:
                                // A Variant is added to the most recent State. If no State has
                                // been read yet, the Variant is dropped.
                                v.Variant variant = new v.Variant(context, parser);
                                if (layoutState != null) {
                                    ((ArrayList) layoutState.d).add(variant);
                                }
                                break;
                            case 2:
                                // Replaces the current State, so Variants that follow attach to
                                // this one.
                                layoutState = new y0_2(context, parser);
                                ((SparseArray) state).put(layoutState.b, layoutState);
                                break;
                        }

                        break;
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks through the tag's attributes for "id". It then reads child tags from the shared parser
     * until the ConstraintSet end tag and stores the set under that id. A ConstraintSet tag with
     * no id attribute is never parsed or stored.
     */
    public void parseStates(Context context, XmlResourceParser parser) {
        v.n_2 constraintSet = new v.n_2();
        int count = parser.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String attrName = parser.getAttributeName(i);
            String attrValue = parser.getAttributeValue(i);

            if (attrName != null && attrValue != null) {
                if ("id".equals(attrName)) {
                    int id;

                    // A reference such as "@+id/main" is looked up by the text after the first '/'
                    // (char 47) as an id resource in the app's package.
                    if (attrValue.contains("/")) {
                        String s = attrValue.substring(attrValue.indexOf(47) + 1);
                        Resources res = context.getResources();
                        String pkgName = context.getPackageName();
                        id = res.getIdentifier(s, "id", pkgName);
                    } else {
                        id = -1;
                    }
                    // Text without '/' is parsed as a number after its first character, so "x12"
                    // gives 12. A non-numeric rest throws NumberFormatException, which nothing
                    // here catches. A one-character value only logs an error, and the set is
                    // stored under -1.
                    if (id == -1) {
                        if (attrValue.length() > 1) {
                            id = Integer.parseInt(attrValue.substring(1));
                        } else {
                            Log.e("ConstraintLayoutStates", "error in parsing id");
                        }
                    }

                    try {
                        int eventType = parser.getEventType();
                        v.Constraint constraint = null;

                        // The label lets the constraintset end tag leave both the switch and the
                        // while loop.
                        parsing:
                        while ((eventType != 1)) {
                            switch (eventType) {
                                case XmlPullParser.START_DOCUMENT:
                                    parser.getName();
                                    break;
                                case XmlPullParser.START_TAG:
                                    // -1 stays for any tag name not listed, and such tags are
                                    // skipped.
                                    byte kind = -1;
                                    String name = parser.getName();
                                    switch(name) {
                                        case "Layout":
                                            kind = 6;
                                            break;
                                        case "CustomMethod":
                                            kind = 9;
                                            break;
                                        case "CustomAttribute":
                                            kind = 8;
                                            break;
                                        case "ConstraintOverride":
                                            kind = 1;
                                            break;
                                        case "PropertySet":
                                            kind = 4;
                                            break;
                                        case "Motion":
                                            kind = 7;
                                            break;
                                        case "Barrier":
                                            kind = 3;
                                            break;
                                        case "Guideline":
                                            kind = 2;
                                            break;
                                        case "Transform":
                                            kind = 5;
                                            break;
                                        case "Constraint":
                                            kind = 0;
                                    }

                                    // Kinds 0 to 3 (Constraint, Guideline, ConstraintOverride,
                                    // Barrier) open a new constraint; only ConstraintOverride
                                    // passes true to v.n_2.d. Kinds 4 to 9 fill parts of the open
                                    // constraint and throw with the XML line number if none is
                                    // open.
                                    switch (kind) {
                                        case 3:
                                            constraint = v.n_2.d(context, Xml.asAttributeSet(parser), false);
                                            constraint.d.h0 = 1;
                                            break;
                                        case 2:
                                            constraint = v.n_2.d(context, Xml.asAttributeSet(parser), false);
                                            constraint.d.a = true;
                                            break;
                                        case 1:
                                            constraint = v.n_2.d(context, Xml.asAttributeSet(parser), true);
                                            break;
                                        case 0:
                                            constraint = v.n_2.d(context, Xml.asAttributeSet(parser), false);
                                            break;
                                        case 4:
                                            if (constraint == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint "
                                                        + parser.getLineNumber());
                                            }
                                            constraint.b.a(context, Xml.asAttributeSet(parser));
                                            break;
                                        case 5:
                                            if (constraint == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint "
                                                        + parser.getLineNumber());
                                            }
                                            constraint.e.a(context, Xml.asAttributeSet(parser));
                                            break;
                                        case 6:
                                            if (constraint == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint "
                                                        + parser.getLineNumber());
                                            }
                                            constraint.d.a(context, Xml.asAttributeSet(parser));
                                            break;
                                        case 7:
                                            if (constraint == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint "
                                                        + parser.getLineNumber());
                                            }
                                            constraint.c.a(context, Xml.asAttributeSet(parser));
                                            break;
                                        case 8:
                                        // CustomAttribute and CustomMethod share one handler,
                                        // which reads into constraint.f.
                                        case 9:
                                            if (constraint == null) {
                                                throw new RuntimeException("XML parser error must be within a Constraint "
                                                        + parser.getLineNumber());
                                            }
                                            v.ConstraintAttribute.a(context, parser, constraint.f);
                                            break;
                                    }
                                    break;
                                case XmlPullParser.END_TAG:
                                    // Lower-casing with Locale.ROOT keeps the name comparison the
                                    // same under every device locale.
                                    String tagName = parser.getName().toLowerCase(Locale.ROOT);
                                    switch (tagName) {
                                        case "constraintset":
                                            break parsing;
                                        case "guideline":
                                        case "constraintoverride":
                                        case "constraint":
                                            // Closing a Guideline, ConstraintOverride or
                                            // Constraint files the constraint under constraint.a
                                            // and clears it. Any later child tag then needs a new
                                            // opening tag.
                                            constraintSet.c.put(constraint.a, constraint);
                                            constraint = null;
                                    }

                                    break;
                            }

                            eventType = parser.next();
                        }

                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ((SparseArray) delegate).put(id, constraintSet);
                    // Stops the attribute loop once the id has been handled, so the set is parsed
                    // only once.
                    break;
                }
            }
        }
    }

    @Override
    public String d(int width, int height, Bitmap.Config config) {
        // Same text format as bitmapString, built from the requested size and config.
        return bitmapString(width, height, config);
    }

    @Override
    public int c(Bitmap bitmap) {
        return r2.Util.c(bitmap);
    }

    /**
     * Type 7: takes a key from the pool's deque, or makes one with keyPool.e() when the deque is
     * empty. It fills in the size and config, then takes the latest bitmap stored under an equal
     * key from the type 8 map, or null.
     */
    @Override
    public Bitmap a(int width, int height, Bitmap.Config config) {
        z1.b_2 keyPool = (z1.b_2) state;
        z1.j_2 pooled = (z1.j_2) ((ArrayDeque) keyPool.a).poll();
        z1.a_2 key = (z1.a_2) (pooled == null ? keyPool.e() : pooled);
        key.b = width;
        key.c = height;
        key.d = config;
        return (Bitmap) ((ConfigHolder) delegate).takeItem(key);
    }

    @Override
    public void b(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        z1.b_2 keyPool = (z1.b_2) state;
        z1.j_2 pooled = (z1.j_2) ((ArrayDeque) keyPool.a).poll();
        z1.a_2 key = (z1.a_2) (pooled == null ? keyPool.e() : pooled);
        key.b = w;
        key.c = h;
        key.d = config;
        ((ConfigHolder) delegate).putItem(key, bitmap);
    }

    @Override
    public String g(Bitmap bitmap) {
        return bitmapString(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    /**
     * Type 8: adds value to the group for key. A new group is linked in next to the sentinel on
     * its d side, which is the end from which evictLast starts. A group that already exists is not
     * moved. When an equal key is already in the map, a() is called on the passed key, which is
     * not stored.
     */
    public void putItem(z1.j_2 key, Object value) {
        HashMap groups = ((HashMap) delegate);
        z1.e_2 entry = (z1.e_2) groups.get(key);
        if (entry == null) {
            entry = new z1.e_2(key);
            // The new entry is linked to itself first, then placed between the sentinel and its
            // old d neighbour.
            entry.c = entry;
            entry.d = entry;
            z1.e_2 head = (z1.e_2) state;
            entry.d = head.d;
            entry.c = head;
            head.d = entry;
            entry.d.c = entry;
            groups.put(key, entry);
        } else {
            key.a();
        }

        if (entry.b == null) {
            entry.b = new ArrayList();
        }

        // Values are appended, and takeItem and evictLast remove from the end, so each group hands
        // back the latest value first.
        entry.b.add(value);
    }

    /**
     * Type 8: moves the key's group to the sentinel's c side, marking it as most recently used,
     * and removes the last value. It returns null when the group is empty. A key with no group
     * still gets an empty group registered for it.
     */
    public Object takeItem(z1.j_2 key) {
        HashMap groups = ((HashMap) delegate);
        z1.e_2 entry = (z1.e_2) groups.get(key);
        if (entry == null) {
            entry = new z1.e_2(key);
            groups.put(key, entry);
        } else {
            key.a();
        }

        // unlink the entry
        z1.e_2 previous = entry.d;
        // Unlinks the entry from its neighbours before relinking it, so the list never holds it
        // twice.
        previous.c = entry.c;
        entry.c.d = previous;

        // relink it right after the head
        entry.d = (z1.e_2) state;
        entry.c = entry.d.c;

        entry.c.d = entry;
        entry.d.c = entry;

        ArrayList values = entry.b;
        int size = 0;
        if (values != null) {
            size = values.size();
        }

        Object object = null;

        if (size > 0) {
            object = entry.b.remove(size - 1);
        }

        return object;
    }

    @Override
    public Bitmap removeLast() {
        return (Bitmap) ((ConfigHolder) delegate).evictLast();
    }

    /**
     * Type 8: walks from the sentinel's d side, starting with the least recently used group. It
     * returns the last value of the first group that still has values. Empty groups it passes are
     * unlinked, removed from the map, and a() is called on their keys. It returns null when every
     * group is empty.
     */
    public Object evictLast() {
        z1.e_2 head = (z1.e_2) state;

        for (z1.e_2 entry = head.d; !entry.equals(head); entry = entry.d) {
            int size = 0;
            Object evicted = null;

            ArrayList values = entry.b;
            if (values != null) {
                size = values.size();
            }

            if (size > 0) {
                evicted = entry.b.remove(size - 1);
            }

            if (evicted != null) {
                return evicted;
            }

            z1.e_2 previous = entry.d;

            // Unlinking happens only after a group turns out empty, so a group that still has
            // values stays in place.
            previous.c = entry.c;
            entry.c.d = previous;

            HashMap groups = ((HashMap) delegate);
            Object key = entry.a;
            groups.remove(key);
            ((z1.j_2) key).a();
        }

        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        switch (type) {
            case 7:
                sb.append("AttributeStrategy:\n  ");
                ConfigHolder config = (ConfigHolder) delegate;
                sb.append(config);

                return sb.toString();
            case 8:
                // Lists groups in c order from the sentinel, giving the most recently taken first,
                // each as {key:count}. For example, two groups with 2 and 0 values give
                // "GroupedLinkedMap( {k1:2}, {k2:0} )".
                sb.append("GroupedLinkedMap( ");

                z1.e_2 e = (z1.e_2) state;

                z1.e_2 e2 = e.c;
                boolean z = false;
                while (!e2.equals(e)) {
                    z = true;
                    sb.append('{');
                    sb.append(e2.a);
                    sb.append(':');

                    int c = 0;

                    ArrayList c2 = e2.b;
                    if (c2 != null) {
                        c = c2.size();
                    }

                    sb.append(c);
                    sb.append("}, ");
                    e2 = e2.c;
                }

                // Removes the last ", " only when at least one group was written.
                if (z) {
                    int len = sb.length();
                    sb.delete(len - 2, len);
                }

                sb.append(" )");
                return sb.toString();
            default: return super.toString();
        }
    }

    /**
     * Sets up the roles that need only a type number. Types 1 and 8 are built directly, type 8 is
     * also built as the inner map of type 7, and any unlisted type gets the same kind of
     * MessageDispatcher as type 1, with a different int.
     */
    public ConfigHolder(int type) {
        this.type = type;
        switch(type) {
            case 1:
                delegate = new MessageDispatcher(this, Looper.getMainLooper(), 18);
                return;
            case 4:
                return;
            case 5:
                state = new HashMap();
                delegate = new HashMap();
                return;
            case 7:
                state = new z1.b_2(0);
                delegate = new ConfigHolder(8);
                return;
            case 8:
                // The sentinel holds a null key and marks both ends of the circular list; every
                // walk stops when it comes back to it.
                state = new z1.e_2(null);
                delegate = new HashMap();
                return;
            default:
                delegate = new MessageDispatcher(this, Looper.getMainLooper(), 14);
                return;
        }
    }

    /**
     * Type 6: only acts while the source's current load data is the very object this callback was
     * made for, so a callback from replaced load data is ignored. It then passes the source's g
     * key, the exception, the fetcher and fetcher.c() to source.b.d.
     */
    @Override
    public void e(Exception exception) {
        y1.c0_2 source = (y1.c0_2) delegate;
        c2.r_2 loadData = (c2.r_2) state;

        c2.r_2 loadData2 = source.f;
        if (loadData2 != null && loadData2 == loadData) {
            y1.c0_2 source2 = (y1.c0_2) delegate;
            c2.r_2 loadData3 = (c2.r_2) state;

            y1.e_2 e = source2.b;
            y1.DataCacheKey f = source2.g;
            com.bumptech.glide.load.data.DataFetcher dataFetcher = loadData3.c;

            e.d(f, exception, dataFetcher, dataFetcher.c());
        }
    }

    /**
     * Type 2: applies the view's own inset handling via x0_2.q, and returns the result at once
     * when insets.a.m() is true. Otherwise it sends the insets to each child and keeps the
     * smallest value per side. For example, a top of 50 with children returning 0 and 50 gives 0
     * in the returned insets.
     */
    @Override
    public f2_2 f(View view, f2_2 windowInsetsCompat) {
        f2_2 insets = x0_2.q(view, windowInsetsCompat);
        f2_2 result;

        if (insets.a.m()) {
            result = insets;
        } else {
            Rect rect = (Rect) state;

            // b, d, c and a supply the left, top, right and bottom values that are later passed to
            // insets.f in that order.
            rect.left = insets.b();
            rect.top = insets.d();
            rect.right = insets.c();
            rect.bottom = insets.a();

            ViewGroup content = (t1.g) delegate;

            int childCount = content.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = content.getChildAt(i);

                f2_2 childInsets = x0_2.b(child, insets);

                rect.left = Math.min(childInsets.b(), rect.left);
                rect.top = Math.min(childInsets.d(), rect.top);
                rect.right = Math.min(childInsets.c(), rect.right);
                rect.bottom = Math.min(childInsets.a(), rect.bottom);
            }

            return insets.f(rect.left, rect.top, rect.right, rect.bottom);
        }

        return result;
    }

    /**
     * Type 6: checks identity as e does. Data that is non-null and accepted by the disk cache
     * strategy's c for the fetcher's c() is kept in source.e, followed by a call to source.b.b().
     * Anything else, null data included, goes to source.b.c with the load data key, data, fetcher
     * and the source's g key.
     */
    @Override
    public void h(Object data) {
        y1.c0_2 source = (y1.c0_2) delegate;
        c2.r_2 loadData = (c2.r_2) state;

        c2.r_2 loadData2 = source.f;
        if (loadData2 != null && loadData2 == loadData) {
            y1.c0_2 source2 = (y1.c0_2) delegate;
            c2.r_2 loadData3 = (c2.r_2) state;

            y1.DiskCacheStrategy k = source2.a.p;

            if (data != null && k.c(loadData3.c.c())) {
                source2.e = data;
                source2.b.b();
            } else {
                y1.e_2 e = source2.b;
                app.load.CacheKey f = loadData3.a;
                com.bumptech.glide.load.data.DataFetcher dataFetcher = loadData3.c;

                e.c(f, data, dataFetcher, dataFetcher.c(), source2.g);
            }
        }
    }

    /**
     * For example, 100, 200 and ARGB_8888 give "[100x200], ARGB_8888".
     */
    public static String bitmapString(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }
}
