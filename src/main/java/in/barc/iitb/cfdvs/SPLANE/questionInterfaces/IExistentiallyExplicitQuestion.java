package in.barc.iitb.cfdvs.SPLANE.questionInterfaces;

/**
 * Interface implemented by the ExistentiallyExplicitQuestion classes
 *
 */
public interface IExistentiallyExplicitQuestion {

}
