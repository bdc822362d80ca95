/*
 * Six fixed tables of integer attribute identifiers, each listed in ascending order. The fields
 * are static and final, but the arrays themselves stay writable, so any caller that changes an
 * element changes it for every other user.
 */
package unnamed;

public abstract class AttributeIds {
    public static final int[] attrsGroup1 = new int[]{16843173, 16843551, 16844359, 2130903086, 2130903647};
    public static final int[] attrsGroup2 = new int[]{2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554};
    public static final int[] attrsGroup3 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903545, 2130903555, 2130903556, 2130903557, 2130904227};
    /**
     * Every value here also appears in an earlier group: the first two are in attrsGroup2 and the
     * last is in attrsGroup3.
     */
    public static final int[] attrsGroup4 = new int[]{2130903553, 2130903554, 2130903556};
    public static final int[] attrsGroup5 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrsGroup6 = new int[]{16843173, 16844052};
}
