package in.barc.iitb.cfdvs.SPLANE.questionInterfaces;

/**
 * Interface implemented by the ValidModelQuestion classes
 *
 */
public interface IValidModelQuestion {

}
