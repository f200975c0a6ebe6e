// Stand-in for the framework's class of the same name: table-generated ids that keep an id the entity already has.
package org.dalnovan.common.persistence;

import java.io.Serializable;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.enhanced.TableGenerator;

public class IdOverrideTableGenerator extends TableGenerator {

    @Override
    public Serializable generate(final SharedSessionContractImplementor session, final Object object) {
        final Serializable id = session.getEntityPersister(null, object).getIdentifier(object, session);
        return id != null ? id : super.generate(session, object);
    }
}
