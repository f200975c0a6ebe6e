// Stand-in for the framework's class of the same name: the media entity.
package org.dalnovan.common.media.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "T_MEDIA")
public class MediaImpl implements Media {

    @Id
    @GeneratedValue
    @Column(name = "MEDIA_ID")
    protected Long id;

    @Column(name = "URL")
    protected String url;

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }
}
