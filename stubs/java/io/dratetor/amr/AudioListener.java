// Stand-in for the maker's AMR voice library (io.dratetor.amr): told when recording or playing ends by itself.
package io.dratetor.amr;

public interface AudioListener {

    void end();
}
