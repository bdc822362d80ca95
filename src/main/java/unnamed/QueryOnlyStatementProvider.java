package unnamed;

public final class QueryOnlyStatementProvider implements ActionSupplier {

    public final int instanceType;
    public final DatabaseDriver database;
    public final String fileName;

    public QueryOnlyStatementProvider(DatabaseDriver database, String fileName, int instanceType) {
        this.instanceType = instanceType;
        this.database = database;
        this.fileName = fileName;
    }

    @Override
    public Object invoke() {
        switch (this.instanceType) {
            case 0:
                // read-only connection
                SessionRequest stmt = database.open(fileName);
                ProfileUtils.useResource(stmt, "PRAGMA query_only = 1");
                return stmt;
            default:
                return database.open(fileName);
        }
    }
}
