/*
 * One statement class with three behaviours, chosen by the constructor and fixed in kind. Kind 0
 * forwards every call to a wrapped InnerStatement. Kind 1 compiles the SQL through the cache and
 * can bind and execute but returns no rows. Kind 2 holds a TransactionCommand that step turns into
 * a transaction call on the cache. In kinds 1 and 2, most binding and reading calls first call
 * throwIfClosed, which relies on the closed flag that close sets. Reflective failures inside step
 * come out unwrapped through sneakyThrow.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.lang.reflect.Method;

public final class SqliteStatementWrapper extends BaseStatement {
    /**
     * Holds an InnerStatement, a CompiledStatement or a TransactionCommand for kind 0, 1 or 2, and
     * each method casts it to match.
     */
    public final Object delegate;
    public final int kind;

    /**
     * Kind 0 wraps an already prepared InnerStatement; cache and sql are null-checked only after
     * super has received them.
     */
    public SqliteStatementWrapper(SqlStatementCache cache, String sql, InnerStatement statement) {
        super(cache, sql);
        this.kind = 0;
        cache.getClass();
        sql.getClass();
        this.delegate = statement;
    }

    @Override
    public boolean step() {
        try {
            SqlStatementCache cache;
            switch (this.kind) {
                case 0:
                    // Steps the inner statement, then reads column 0 as text. Depending on how
                    // that text compares, it enables or disables write-ahead logging on the
                    // cache's database, and then it returns the step result.
                    InnerStatement statement2 = (InnerStatement) this.delegate;
                    SqlStatementCache db = this.connection;
                    boolean executed = statement2.step();
                    String walMode = statement2.getText(0);
                    if (walMode.equalsIgnoreCase("")) {
                        db.database.enableWriteAheadLogging();
                    } else {
                        db.database.disableWriteAheadLogging();
                    }
                    return executed;
                case 1:
                    // Runs the compiled statement once and reports no row by returning false.
                    throwIfClosed();
                    ((CompiledStatement) this.delegate).statement.execute();
                    return false;
                default:
                    cache = this.connection;
                    // Kind 2 maps the command's ordinal to a transaction call. Ordinal 0 marks the
                    // transaction successful and then ends it, 1 ends it without that mark, 2
                    // begins one, 3 begins one non-exclusively, and 4 takes the reflective path.
                    // Every case reports no row.
                    switch (((TransactionCommand) this.delegate).ordinal()) {
                        case 0:
                            cache.setTransactionSuccessful();
                            cache.endTransaction();
                            return false;
                        case 1:
                            cache.endTransaction();
                            return false;
                        case 2:
                            cache.beginTransaction();
                            return false;
                        case 3:
                            cache.beginTransactionNonExclusive();
                            return false;
                        case 4:
                            // Uses the reflective methods when both are available, else a plain beginTransaction().
                            SQLiteDatabase database = cache.database;
                            LazyValue getHandleHolder = SqlStatementCache.getHandleMethod;
                            Method getHandle = (Method) getHandleHolder.getValue();
                            if (getHandle != null) {
                                LazyValue getDatabaseHolder = SqlStatementCache.getDatabaseMethod;
                                Method getDatabase = (Method) getDatabaseHolder.getValue();
                                if (getDatabase != null) {
                                    getHandle = (Method) getHandleHolder.getValue();
                                    getHandle.getClass();
                                    getDatabase = (Method) getDatabaseHolder.getValue();
                                    getDatabase.getClass();
                                    // A null argument array is enough for a no-argument
                                    // Method.invoke; the result is the object that getHandle is
                                    // then invoked on.
                                    Object handle = getDatabase.invoke(database, null);
                                    // A null result goes to Preconditions.illegalState with a
                                    // message, and step returns false if that call returns.
                                    if (handle == null) {
                                        Preconditions.illegalState("Required value was null.");
                                        return false;
                                    }
                                    getHandle.invoke(handle, 0, null, 0, null);
                                    return false;
                                }
                            }
                            cache.beginTransaction();
                            break;
                        default:
                            // Reached only for an ordinal above 4.
                            ProfileUtils.noWhenBranchMatched();
                    }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void bindNull(int position) {
        switch (this.kind) {
            case 0:
                InnerStatement statement2 = (InnerStatement) this.delegate;
                statement2.bindNull(position);
                break;
            case 1:
                throwIfClosed();
                ((CompiledStatement) this.delegate).bindNull(position);
                break;
            // Kind 2 takes no parameters, so every index raises error 25, "column index out of
            // range". The throw null only satisfies the compiler, and it would throw
            // NullPointerException if throwSqlError ever returned.
            default:
                throwIfClosed();
                SqlErrors.throwSqlError(25, "column index out of range");
                throw null;
        }
    }

    @Override
    public void close() throws IOException {
        // Only kinds 1 and 2 set closed, so throwIfClosed guards them after close; kind 0 only
        // closes the inner statement and leaves closed unchanged.
        switch (this.kind) {
            case 0:
                InnerStatement statement2 = (InnerStatement) this.delegate;
                statement2.close();
                break;
            case 1:
                CompiledStatement statement3 = (CompiledStatement) this.delegate;
                statement3.close();
                this.closed = true;
                break;
            default:
                this.closed = true;
                break;
        }
    }

    @Override
    public void bindDouble(int position, double value) {
        switch (this.kind) {
            case 0:
                InnerStatement statement2 = (InnerStatement) this.delegate;
                statement2.bindDouble(position, value);
                break;
            case 1:
                throwIfClosed();
                ((CompiledStatement) this.delegate).bindDouble(position, value);
                break;
            default:
                throwIfClosed();
                SqlErrors.throwSqlError(25, "column index out of range");
                throw null;
        }
    }

    @Override
    public void bindLong(int index, long value) {
        switch (this.kind) {
            case 0:
                InnerStatement statement2 = (InnerStatement) this.delegate;
                statement2.bindLong(index, value);
                break;
            case 1:
                throwIfClosed();
                ((CompiledStatement) this.delegate).bindLong(index, value);
                break;
            default:
                throwIfClosed();
                SqlErrors.throwSqlError(25, "column index out of range");
                throw null;
        }
    }

    @Override
    public void clearBindings() {
        switch (this.kind) {
            case 0:
                InnerStatement source = (InnerStatement) this.delegate;
                source.clearBindings();
                break;
            case 1:
                throwIfClosed();
                ((CompiledStatement) this.delegate).clearBindings();
                break;
            default:
                super.clearBindings();
                break;
        }
    }

    @Override
    public int getColumnCount() {
        switch (this.kind) {
            case 0:
                return ((InnerStatement) this.delegate).getColumnCount();
            case 1:
                // Kinds 1 and 2 produce no result columns, so once the closed check passes the
                // count is 0.
                throwIfClosed();
                return 0;
            default:
                throwIfClosed();
                return 0;
        }
    }

    @Override
    public String getColumnName(int position) {
        switch (this.kind) {
            case 0:
                return ((InnerStatement) this.delegate).getColumnName(position);
            // Neither kind 1 nor kind 2 ever has a current row, so column reads raise error 21,
            // "no row"; the same holds for getDouble, getLong, isNull and getText.
            case 1:
                throwIfClosed();
                SqlErrors.throwSqlError(21, "no row");
                throw null;
            default:
                throwIfClosed();
                SqlErrors.throwSqlError(21, "no row");
                throw null;
        }
    }

    @Override
    public double getDouble(int position) {
        switch (this.kind) {
            case 0:
                return ((InnerStatement) this.delegate).getDouble(position);
            case 1:
                throwIfClosed();
                SqlErrors.throwSqlError(21, "no row");
                throw null;
            default:
                throwIfClosed();
                SqlErrors.throwSqlError(21, "no row");
                throw null;
        }
    }

    @Override
    public long getLong(int position) {
        switch (this.kind) {
            case 0:
                return ((InnerStatement) this.delegate).getLong(position);
            case 1:
                throwIfClosed();
                SqlErrors.throwSqlError(21, "no row");
                throw null;
            default:
                throwIfClosed();
                SqlErrors.throwSqlError(21, "no row");
                throw null;
        }
    }

    @Override
    public boolean isNull(int index) {
        switch (this.kind) {
            case 0:
                return ((InnerStatement) this.delegate).isNull(index);
            case 1:
                throwIfClosed();
                SqlErrors.throwSqlError(21, "no row");
                throw null;
            default:
                throwIfClosed();
                SqlErrors.throwSqlError(21, "no row");
                throw null;
        }
    }

    @Override
    public String getText(int index) {
        switch (this.kind) {
            case 0:
                return ((InnerStatement) this.delegate).getText(index);
            case 1:
                throwIfClosed();
                SqlErrors.throwSqlError(21, "no row");
                throw null;
            default:
                throwIfClosed();
                SqlErrors.throwSqlError(21, "no row");
                throw null;
        }
    }

    @Override
    public void reset() {
        // Only kind 0 resets a delegate; kinds 1 and 2 use the base reset with no closed check.
        switch (this.kind) {
            case 0:
                InnerStatement source = (InnerStatement) this.delegate;
                source.reset();
                break;
            default:
                super.reset();
                break;
        }
    }

    @Override
    public void bindText(int index, String s) {
        switch (this.kind) {
            case 0:
                // Every kind null-checks s first, so a null string throws NullPointerException
                // even for kind 2, before the closed check.
                s.getClass();
                InnerStatement statement2 = (InnerStatement) this.delegate;
                statement2.bindText(index, s);
                break;
            case 1:
                s.getClass();
                throwIfClosed();
                ((CompiledStatement) this.delegate).bindString(index, s);
                break;
            default:
                s.getClass();
                throwIfClosed();
                SqlErrors.throwSqlError(25, "column index out of range");
                throw null;
        }
    }

    @Override
    public boolean isReadOnly() {
        // Kind 0 reports the inner statement's read-only status, while the other kinds defer to
        // the base class.
        switch (this.kind) {
            case 0:
                InnerStatement source = (InnerStatement) this.delegate;
                return source.isReadOnly();
            default:
                return super.isReadOnly();
        }
    }

    /**
     * Kind 2: step acts only on the TransactionCommand and never on sql.
     */
    public SqliteStatementWrapper(SqlStatementCache cache, String sql, TransactionCommand statement) {
        super(cache, sql);
        this.kind = 2;
        cache.getClass();
        sql.getClass();
        this.delegate = statement;
    }

    /**
     * Kind 1: compiles sql through the cache at once, so a compile failure surfaces from the
     * constructor.
     */
    public SqliteStatementWrapper(SqlStatementCache cache, String sql) {
        super(cache, sql);
        this.kind = 1;
        cache.getClass();
        sql.getClass();
        this.delegate = cache.compile(sql);
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs. Callers let T infer as RuntimeException, so
        // the compiler asks for no throws clause, and the declared return type lets call sites
        // write throw.
        throw (T) thrown;
    }
}
