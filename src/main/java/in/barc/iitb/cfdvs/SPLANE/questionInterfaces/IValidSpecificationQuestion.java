package in.barc.iitb.cfdvs.SPLANE.questionInterfaces;

/**
 * Interface implemented by the ValidSpecificationQuestion classes
 *
 */
public interface IValidSpecificationQuestion {

}
