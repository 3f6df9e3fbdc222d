// Stand-in for x3.MapFunction, the Rx-like mini library's mapping function: b maps an item to a result
// (for flow.MapFlow and flow.ScalarFlow, a Publisher of the items it stands for).
package x3;

public interface MapFunction {
    Object b(Object item) throws Exception;
}
