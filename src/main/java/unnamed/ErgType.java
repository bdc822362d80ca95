/*
 * Lists three ergometer kinds plus an UNKNOWN catch-all value.
 */
package unnamed;

public enum ErgType
{
    ROW_ERG,
    SKI_ERG,
    BIKE_ERG,
    UNKNOWN;

    private ErgType()
    {
    }
}
