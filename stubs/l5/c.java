// Stand-in for Glide's Engine.EngineJobFactory fields: the four executors (a, b, c_2, d), the job
// listener (e), the resource listener (f) and the job pool (g).
package l5;

public final class c {
    public Object a;
    public Object b;
    public Object c_2;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
}
