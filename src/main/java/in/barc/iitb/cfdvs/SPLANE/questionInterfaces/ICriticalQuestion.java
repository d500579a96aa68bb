package in.barc.iitb.cfdvs.SPLANE.questionInterfaces;

/**
 * Interface implemented by the CriticalQuestion classes
 *
 */
public interface ICriticalQuestion {

}
