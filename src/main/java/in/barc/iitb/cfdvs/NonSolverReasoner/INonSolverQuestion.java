package in.barc.iitb.cfdvs.NonSolverReasoner;

/**
 * Interface implemented by all NonSolver questions
 *
 */
public interface INonSolverQuestion {


}
