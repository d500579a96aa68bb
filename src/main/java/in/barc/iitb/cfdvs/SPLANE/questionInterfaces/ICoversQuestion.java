package in.barc.iitb.cfdvs.SPLANE.questionInterfaces;

/**
 * Interface implemented by the CoversQuestion classes
 *
 */
public interface ICoversQuestion {

}
