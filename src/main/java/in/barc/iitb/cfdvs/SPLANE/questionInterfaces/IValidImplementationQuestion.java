package in.barc.iitb.cfdvs.SPLANE.questionInterfaces;

/**
 * Interface implemented by the ValidImplementationQuestion classes
 *
 */
public interface IValidImplementationQuestion {

}
