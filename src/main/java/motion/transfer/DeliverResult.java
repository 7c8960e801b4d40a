/*
 * Immutable value passed between delivers and registrars. getDeliverResult builds one and
 * collectTransferInfo gathers them. applyTransferInfo finds a deliver by getName and hands it
 * getValue.
 */
package motion.transfer;

/**
 * One transferred setting: the registrar's tag, the deliver's name and the value as text.
 */
public class DeliverResult {
    private final String tag;
    private final String name;
    private final String value;

    public DeliverResult(String tag, String name, String value) {
        this.tag = tag;
        this.name = name;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
