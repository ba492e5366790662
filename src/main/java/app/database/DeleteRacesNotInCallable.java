package app.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Deletes every race whose id is absent from the given list.
 */
public final class DeleteRacesNotInCallable implements Callable {
    public final List ids;
    public final EventDao dao;

    public DeleteRacesNotInCallable(final EventDao eventDao, final ArrayList list) {
        this.dao = eventDao;
        this.ids = list;
    }

    @Override
    public final Object call() {
        // The parentheses must hold exactly one placeholder per id, so three ids need indices 1 to
        // 3.
        final StringBuilder builder = androidx.camera.core.impl.c1_2.i("DELETE FROM race WHERE id NOT IN (");
        androidx.fragment.app.u0_2.c(this.ids.size(), builder);
        builder.append(")");
        final String string = builder.toString();
        final g2.f_2 compileStatement = this.dao.database.d(string);
        final Iterator iterator = this.ids.iterator();
        int index = 1;
        while (iterator.hasNext()) {
            final Long id = (Long) iterator.next();
            if (id == null) {
                compileStatement.G(index);
            }
            else {
                compileStatement.c0(index, (long) id);
            }
            // The index advances for null ids too, keeping each one aligned with its placeholder.
            ++index;
        }
        this.dao.database.c();
        try {
            compileStatement.B();
            this.dao.database.r();
            return y9.j_2.a;
        }
        finally {
            // n() sits in finally, so it runs even when the statement throws. r() is reached only
            // after the statement succeeds.
            this.dao.database.n();
        }
    }
}
