/*
 * Serializable holder for one category's ids, group numbers, download URL, image and name, each
 * with a getter and setter. ArticleListFragment reads the name and images to fill its grid and
 * passes the name on when a category is tapped.
 */
package app.ui;

import java.io.Serializable;

public class CategoryInfo implements Serializable {
    public int mindexid;
    public int mfenlei;
    public String mdownurl;
    public String mimages;
    public String mname;
    public int mcateid;
    public int mwcategory;

    /**
     * Leaves the ints at 0 and the strings null until the setters fill them.
     */
    public CategoryInfo()
    {

    }

    /**
     * wcategory is the third argument, ahead of downurl, unlike the field order; swapping the int
     * arguments still compiles.
     */
    public CategoryInfo(int indexid, int fenlei, int wcategory, String downurl, String images, String name, int cateid)
    {
        this.mindexid = indexid;
        this.mfenlei = fenlei;
        this.mwcategory = wcategory;
        this.mdownurl = downurl;
        this.mimages = images;
        this.mname = name;
        this.mcateid = cateid;
    }

    public int getFenlei() {
        return mfenlei;
    }

    public void setFenlei(int mfenlei) {
        this.mfenlei = mfenlei;
    }

    public int getWcategory() {
        return mwcategory;
    }

    public void setWcategory(int wcategory) {
        this.mwcategory = wcategory;
    }

    public String getDownurl() {
        return mdownurl;
    }

    public void setDownurl(String downurl) {
        this.mdownurl = downurl;
    }

    public String getImages() {
        return mimages;
    }

    public void setImages(String images) {
        this.mimages = images;
    }

    public int getCateid() {
        return mcateid;
    }

    public void setCateid(int cateid) {
        this.mcateid = cateid;
    }

    public String getName() {
        return mname;
    }

    public void setName(String name) {
        this.mname = name;
    }


    public int getIndexid() {
        return mindexid;
    }

    public void setIndexid(int indexid) {
        this.mindexid = indexid;
    }
}
