package br.com.cylalio.cemoff;

/**
 * An id and a name, such as a category's tab.
 */
public class SimpleModel {
    private int id;
    private String nome;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
