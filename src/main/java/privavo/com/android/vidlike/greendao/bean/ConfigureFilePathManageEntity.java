/*
 * A greenDAO row that describes one folder of another app: a type, a name, the folder path, a file
 * name prefix and the app's package name, each stored as a string.
 */
package privavo.com.android.vidlike.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Another app's media folder from the server config; type "1" photos, "2" videos.
 */
@Entity
public class ConfigureFilePathManageEntity {
    /**
     * Null until the row is inserted; greenDAO then assigns the next number.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Stored as the String "1" or "2", so test it with equals; == on strings compares references.
     */
    private String type;
    private String name;
    private String filePath;
    private String namePrefix;
    private String pkgName;

    public ConfigureFilePathManageEntity() {
    }

    /**
     * Takes every column; pass a null id for a new row so the database picks it.
     */
    public ConfigureFilePathManageEntity(Long id, String type, String name, String filePath, String namePrefix, String pkgName) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.filePath = filePath;
        this.namePrefix = namePrefix;
        this.pkgName = pkgName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
