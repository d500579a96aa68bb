package in.barc.iitb.cfdvs.SPLANE.questionInterfaces;

/**
 * Interface implemented by the DeadQuestion classes
 *
 */
public interface IDeadQuestion {

}
