/*
 * MGPUser is the persisted user record in the mgpUser table, holding a user ID, nickname, admin
 * flag and account name on top of the shared remote ID data. Each field is a plain get/set pair
 * with no checks, and Jackson skips unknown JSON properties when reading a user.
 */
package com.cyritra.android.core.dataprovider.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cyritra.android.core.dataprovider.entities.base.RemoteData;
import com.cyritra.android.core.dataprovider.local.dao.MGPUserDao;
import com.cyritra.common.data.entity.AdapterCompatible;
import com.cyritra.common.data.entity.MGPUserInterface;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@DatabaseTable( tableName = "mgpUser", daoClass = MGPUserDao.class )
@XmlRootElement
@JsonIgnoreProperties( ignoreUnknown = true )
public class MGPUser extends RemoteData implements AdapterCompatible, Serializable, MGPUserInterface
{

    private static final long serialVersionUID = 1L;

    /**
     * Each constant equals the name of a field below, which ORMLite also uses as the column name
     * since no columnName is given.
     */
    public static final String GUSERID = "gUserID";
    public static final String GNICKNAME = "gNickname";
    public static final String ISADMIN = "isAdmin";
    public static final String ACCOUNTNAME = "accountName";

    /**
     * unique = true makes ORMLite add a UNIQUE constraint, so saving a second row with the same
     * gUserID fails in the database; accountName below has the same rule.
     */
    @DatabaseField( unique = true )
    private String gUserID;

    @DatabaseField
    private String gNickname;

    @DatabaseField
    private boolean isAdmin;

    @DatabaseField( unique = true )
    private String accountName;

    public MGPUser()
    {
    }

    @Override
    public String getGUserID()
    {
        return gUserID;
    }

    @Override
    public void setGUserID( String gUserID )
    {
        this.gUserID = gUserID;
    }

    @Override
    public String getGNickname()
    {
        return gNickname;
    }

    @Override
    public void setGNickname( String gNickname )
    {
        this.gNickname = gNickname;
    }

    @Override
    public boolean isAdmin()
    {
        return isAdmin;
    }

    @Override
    public void setAdmin( boolean isAdmin )
    {
        this.isAdmin = isAdmin;
    }

    public String getAccountName()
    {
        return accountName;
    }

    public void setAccountName( String accountName )
    {
        this.accountName = accountName;
    }

}
