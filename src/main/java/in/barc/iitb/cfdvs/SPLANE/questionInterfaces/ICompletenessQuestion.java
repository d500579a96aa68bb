package in.barc.iitb.cfdvs.SPLANE.questionInterfaces;

/**
 * Interface implemented by the CompletenessQuestion classes
 *
 */
public interface ICompletenessQuestion {

}
