/*
 * Holds one entry's title, subject, summary, url, date and index. The constructor sets them once
 * and the getters read them, but the fields are public and can also be written directly.
 */
package unnamed;

public class ExamInfo {

    public String title;
    public String subject;
    public String summary;
    public String url;
    public String date;
    public int index;


    public ExamInfo(String title,String subject,String summary,String url,String date,int index){
        this.title=title;
        this.subject=subject;
        this.summary=summary;
        this.url=url;
        this.date=date;
        this.index=index;
    }

    public String getSubject(){
        return subject;
    }
    public String getUrl(){ return url; }
    public int getIndex(){ return index; }
    public String getSummary(){ return summary; }
    public String getTitle(){ return title; }
    public String getDate(){ return date; }

}
