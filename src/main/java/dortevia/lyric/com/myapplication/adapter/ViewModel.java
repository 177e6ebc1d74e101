package dortevia.lyric.com.myapplication.adapter;

/**
 * One menu item or anatomy part: its id, its name and the name of its raw image.
 */
public class ViewModel {
    private int id;
    private String text;
    private String image;

    public ViewModel(int id, String text, String image) {
        this.id = id;
        this.text = text;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }
}
