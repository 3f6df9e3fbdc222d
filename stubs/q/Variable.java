// Stand-in for ConstraintLayout's solver variable (SolverVariable); used only as an array element
// type by the program's dead solver code.
package q;

public class Variable {
}
