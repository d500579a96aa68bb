package in.barc.iitb.cfdvs.SPLANE.questionInterfaces;

/**
 * Interface implemented by the CommonQuestion classes
 *
 */
public interface ICommonQuestion {

}
