// Stand-in for a Room open-helper wrapper class, used only as a class literal
// for MyDb.r (unwrap): the program wraps no helper, so the unwrap finds none.
package i1;

public final class m_2 {
    private m_2() {
    }
}
